package ucux.live

import ucux.frame.delegate.IUxLiveDelegate

/**
 * Delegate of the live module.
 */
class LiveDelegate : IUxLiveDelegate
