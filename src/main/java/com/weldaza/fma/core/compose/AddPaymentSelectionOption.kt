/*
 * Renders payment types as tappable rows inside a ComposeView. setupPaymentSelectionOptions hands
 * the config's types to PaymentSelectionOptions. That composable puts a title above one
 * AddPaymentSelectionOption row per type, each built from the UI data looked up for that type. A
 * tap reports the raw type string back through the caller's callback.
 */
@file:JvmName("AddPaymentSelectionOptionKt")

package com.weldaza.fma.core.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldaza.fma.model.payment.AlternatePaymentsConfigData
import com.weldaza.fma.model.payment.PaymentMethodUIData
import com.weldaza.gethotyoga.R

/** Shows in [view] the ways to pay [config] offers; choosing one calls [onPaymentTypeSelected] with its type. */
fun setupPaymentSelectionOptions(view: ComposeView, onPaymentTypeSelected: (String) -> Unit, config: AlternatePaymentsConfigData) {
    view.setContent {
        PaymentSelectionOptions(config.paymentTypes, onPaymentTypeSelected)
    }
}

@Composable
fun PaymentSelectionOptions(paymentTypes: List<String>, onPaymentTypeSelected: (String) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.payment_options_title),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            style = MaterialTheme.typography.h6,
        )
        // Rows follow the order of paymentTypes, and an empty list leaves only the title. Each
        // lambda captures its own type string, so the callback receives the string from the config
        // rather than anything from the looked-up UI data.
        paymentTypes.forEach { type -> AddPaymentSelectionOption(PaymentMethodUIData.getPaymentMethodUIData(type)) { onPaymentTypeSelected(type) } }
    }
}

/** One way to pay: its icon and name. */
@Composable
fun AddPaymentSelectionOption(option: PaymentMethodUIData, onClick: () -> Unit) {
    // The test tag joins "payment_option_" with the option's paymentType; for example, a type of
    // card gives payment_option_card. Padding comes after clickable, so the whole padded row
    // responds to taps.
    Row(
        modifier = Modifier.fillMaxWidth().testTag("payment_option_" + option.paymentType).clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painter = painterResource(id = option.iconResource), contentDescription = null, modifier = Modifier.size(24.dp))
        Spacer(Modifier.width(12.dp))
        Text(text = stringResource(option.methodName), style = MaterialTheme.typography.body1)
    }
}
