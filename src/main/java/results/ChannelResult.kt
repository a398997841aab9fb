package results

typealias ChannelResult = messaging.CallResult
