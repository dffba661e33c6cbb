// Stands for kotlin.text.Regex under the name regex.RegexSplitter (split(input, limit)).
package regex

typealias RegexSplitter = kotlin.text.Regex
