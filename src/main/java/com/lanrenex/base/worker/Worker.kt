package com.lanrenex.base.worker

/** The name Kotlin callers give a prepared WorkPoolAgent job (see WorkPoolAgent.prepare). */
typealias Worker<T> = WorkPoolAgent.Work<T>
