package profileparam

/** Asks for the liability waiver agreement of the member acting now. */
class LiabilityWaiverParam
