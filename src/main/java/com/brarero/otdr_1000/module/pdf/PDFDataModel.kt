package com.brarero.otdr_1000.module.pdf

/**
 * A two-column table of the PDF report: its title and the keys and values of its rows.
 */
class PDFDataModel {
    var title: String = ""
    var keyStr: MutableList<String> = mutableListOf()
    var valStr: MutableList<String> = mutableListOf()
}
