// Stands for the project's app.util.BooleanIntConverter under the name converter.BooleanIntConverter.
package converter

typealias BooleanIntConverter = app.util.BooleanIntConverter
