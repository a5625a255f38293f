package ucux.frame.delegate

/**
 * Delegate of the live module.
 */
interface IUxLiveDelegate
