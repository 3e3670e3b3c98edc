/*
 * Sends hook call traces to PrinterLog, joining function name, alias and message with hyphens and
 * prefixing every line with "msg : ".
 */
package com.yl.lib.sentry.hook.printer

import logging.PrinterLog

class LogcatPrinter : BasePrinter() {
    override fun logCall(funName: String, funAlias: String, msg: String) {
        logMessage("$funName-$funAlias-$msg")
    }

    override fun logMessage(msg: String) {
        PrinterLog.instance.log("msg : $msg")
    }
}
