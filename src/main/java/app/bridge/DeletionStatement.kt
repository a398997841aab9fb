package app.bridge

import androidx.work.impl.WorkDatabase_Impl

class DeletionStatement(@JvmField val database: WorkDatabase_Impl, @JvmField val kind: Int)
