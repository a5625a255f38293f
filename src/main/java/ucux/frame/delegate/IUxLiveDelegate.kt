package ucux.frame.delegate

/**
 * 直播模块的代理.
 */
interface IUxLiveDelegate
