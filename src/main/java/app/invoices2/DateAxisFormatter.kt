/*
 * Labels chart axis ticks: the float value is truncated to an index into axisDates, and that date
 * is shown as an uppercased month abbreviation.
 */
package app.invoices2

import app.util.formatMonthAbbrev
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.Date
import java.util.Locale

class DateAxisFormatter constructor(private val axisDates: List<Date>,
                                    val locale: Locale):ValueFormatter(){
    override fun getFormattedValue(value: Float): String {
        return axisDates[value.toInt()].formatMonthAbbrev(locale).uppercase(Locale.getDefault())
    }
}
