// Stands for jp.wasabeef.glide.transformations.BlurTransformation under its minified name aj.b.
package aj

typealias b = jp.wasabeef.glide.transformations.BlurTransformation
