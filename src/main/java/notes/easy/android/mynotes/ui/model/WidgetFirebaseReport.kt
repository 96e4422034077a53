/*
 * Holds one mutable record of widget report state: a string per placement (homepage, calendar,
 * edit, sidebar, promote, homescreen) and three boolean groups, Show, Add and AddOk. Every field
 * defaults to empty or false.
 */
package notes.easy.android.mynotes.ui.model

import java.io.Serializable

/**
 * Since all 21 properties have defaults, a no-argument constructor exists; data-class equality and
 * copy cover every one of them, and Serializable allows Java object serialization.
 */
data class WidgetFirebaseReport(

    var isReportShow :Boolean = false,
    var homepage: String = "",
    var calendar: String = "",
    var edit: String = "",
    var sidebar: String = "",
    var promote: String = "",
    var homescreen: String = "",

    var isReportAdd :Boolean = false,
    var isHomepageAdd : Boolean = false,
    var isCalendarAdd : Boolean = false,
    var isEditAdd : Boolean = false,
    var isSidebarAdd : Boolean = false,
    var isPromoteAdd : Boolean = false,
    var isHomescreenAdd : Boolean = false,

    var isReportAddOk :Boolean = false,
    var isHomepageAddOk : Boolean = false,
    var isCalendarAddOk : Boolean = false,
    var isEditAddOk : Boolean = false,
    var isSidebarAddOk : Boolean = false,
    var isPromoteAddOk : Boolean = false,
    var isHomescreenAddOk : Boolean = false,
    ):Serializable{

}
