package ucux.live

import ucux.frame.delegate.IUxLiveDelegate

/**
 * 直播模块的代理.
 */
class LiveDelegate : IUxLiveDelegate
