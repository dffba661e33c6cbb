/*
 * Converts a term name and count into days using fixed lengths (a month counts as 30 days, a year
 * as 365), and rewrites a few day counts, and twelve months, into week or year terms.
 */
package app.launch

class PeriodCalculator {

    sealed class Term(val name: String, val days: Int) {
        object Day : Term("day", 1)
        object Week : Term("week", 7)
        object Month : Term("month", 30)
        object Year : Term("year", 365)
        data class Other(val term: String, val unit: Int) : Term(term, unit)
    }

    /**
     * Only the names day, week, month and year are accepted, and any other name throws; for
     * example ("week", 3) gives 3 * 7 = 21.
     */
    fun durationOf(term: String, unit: Long): Long {
        return when (term) {
            Term.Day.name -> unit * Term.Day.days
            Term.Week.name -> unit * Term.Week.days
            Term.Month.name -> unit * Term.Month.days
            Term.Year.name -> unit * Term.Year.days
            else -> throw IllegalArgumentException("Unknown term: $term")
        }
    }

    // Normalises whole weeks expressed in days and twelve months into larger terms.
    fun termFor(term: String, unit: Int): Term {
        // Every branch returns Other rather than the Day, Week, Month or Year objects; for example
        // ("day", 14) gives Other("week", 2), while ("day", 35) and ("month", 24) come back
        // unchanged.
        return when {
            term == Term.Day.name -> when(unit) {
                7 -> Term.Other(Term.Week.name, 1)
                14 -> Term.Other(Term.Week.name, 2)
                21 -> Term.Other(Term.Week.name, 3)
                28 -> Term.Other(Term.Week.name, 4)
                else -> Term.Other(Term.Day.name, unit)
            }
            term == Term.Month.name && unit == 12 -> Term.Other(Term.Year.name, 1)
            else -> Term.Other(term, unit)
        }
    }

}
