/*
 * Hosts the authentication navigation graph and picks its start screen from the launch arguments.
 * On first creation it inflates the graph, sets the start destination from the requested start
 * mode and passes a start argument bundle. The injected interactor's domain check can send account
 * creation to the login screen, and it decides whether that bundle carries an isCreateAccount
 * flag.
 */
package com.weldaza.fma.feature.authentication

import android.os.Bundle
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.navigation.navArgs
import com.weldaza.fma.feature.authentication.domain.interactor.AuthInteractor
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.gethotyoga.R
import org.koin.android.ext.android.inject

class AuthenticationActivity : BmaAppCompatActivity() {
    private val interactor: AuthInteractor by inject()

    @Keep
    enum class StartMode {
        LOGIN,
        CREATE_ACCOUNT
    }

    val navArgs: AuthenticationActivityArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
        // The graph is set only when there is no saved state, so a recreated activity keeps the
        // navigation state it restores.
        if (savedInstanceState == null) {
            val navHostFragment = findNavController(R.id.authenticationHostFragment)
            navHostFragment.setGraph(
                navHostFragment.navInflater.inflate(R.navigation.authentication_options_nav).apply {
                    setStartDestination(
                        when (navArgs.startMode) {
                            StartMode.LOGIN -> R.id.loginFragment
                            // When the domain check is true, both modes start at login, so the
                            // isCreateAccount flag passed below is the only thing that tells them
                            // apart.
                            StartMode.CREATE_ACCOUNT -> if (interactor.isUsaIn5ColorsDomain()) {
                                R.id.loginFragment
                            } else {
                                R.id.createAccountLandingFragment
                            }
                        }
                    )
                },
                if (interactor.isUsaIn5ColorsDomain()) {
                    bundleOf("isCreateAccount" to (navArgs.startMode == StartMode.CREATE_ACCOUNT))
                } else {
                    bundleOf()
                }
            )
        }
    }

    companion object
}
