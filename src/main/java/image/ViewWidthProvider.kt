/*
 * Declares binding a view's width under an id and reading it back.
 */
package image

import android.content.res.Resources
import android.view.View

interface ViewWidthProvider {
   fun bindWidth(uid: String, view: View)
   fun getWidth(resources: Resources, viewId: String): Int
   /**
    * Keeps portrait and landscape widths apart, each -1 unless given.
    */
   data class ViewWidth(
       val portraitWidth: Int = -1,
       val landscapeWidth: Int = -1,
   )
}
