package wellness

import json.JsonName

/** A nonce issued for the member; [value] is null when none was issued. */
data class NonceResource(@JsonName("nonce") val value: String?)
