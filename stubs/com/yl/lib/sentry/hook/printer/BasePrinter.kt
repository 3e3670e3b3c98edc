// Stand-in for the privacy-check library (com.yl.lib.sentry): base of the log printers.
package com.yl.lib.sentry.hook.printer

abstract class BasePrinter {
    abstract fun logCall(funName: String, funAlias: String, msg: String)

    abstract fun logMessage(msg: String)
}
