/*
 * Wraps only the userId of a FindPaymentMethodsParam in NetworkRequestParams.
 */
package app.mapping

import params.FindPaymentMethodsParam
import request.NetworkRequestParams

fun FindPaymentMethodsParam.toValue(): NetworkRequestParams = NetworkRequestParams(userId)
