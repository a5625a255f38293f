package ucux.app.biz

// TEMP until api layer merges
class PushBiz {
    fun doPushTask(isNotify: Boolean, callback: ((Int) -> Unit)?) {}

    companion object {
        private val instance by lazy { PushBiz() }

        @JvmStatic
        fun instance(): PushBiz = instance
    }
}
