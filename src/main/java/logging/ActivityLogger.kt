package logging

class ActivityLogger(@JvmField val tag: String)
