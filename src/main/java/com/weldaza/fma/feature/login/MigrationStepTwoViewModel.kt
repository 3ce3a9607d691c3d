/*
 * Holds the two operations behind the migration form. validate runs the migration validator on the
 * email and then on the password and returns all errors. migrate maps the parameters to an account
 * request, wraps the single createAccount result in a flow and exposes it as LiveData.
 */
package com.weldaza.fma.feature.login

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.functional.ComposeResult
import com.weldaza.fma.core.functional.composeResult
import com.weldaza.fma.feature.authentication.domain.interactor.CreateAccount
import com.weldaza.fma.feature.authentication.domain.interactor.MigrationValidation
import entity.MigrationResult
import entity.ValidationError
import input.ValidationInput
import kotlinx.coroutines.flow.flow
import mapper.AccountRequestMapper
import model.MigrationParams

@StabilityInferred(parameters = 0)
class MigrationStepTwoViewModel(
    private val migrationValidation: MigrationValidation,
    private val createAccount: CreateAccount
) : ViewModel() {
    /**
     * The flow emits exactly one value. asLiveData starts it when the LiveData gains an active
     * observer, and using viewModelScope's context cancels it when the ViewModel is cleared.
     */
    fun migrate(param: MigrationParams): LiveData<ComposeResult<MigrationResult>> {
        return flow {
            emit(createAccount(AccountRequestMapper.toRequest(param)))
        }.composeResult().asLiveData(viewModelScope.coroutineContext)
    }


    fun validate(
        email: String,
        password: String,
    ): List<ValidationError> {
        // Email errors come before password errors; an empty list means both inputs passed.
        return arrayListOf<ValidationError>().apply {
            addAll(
                migrationValidation(
                    ValidationInput.Email(email = email)
                )
            )
            addAll(
                migrationValidation(
                    ValidationInput.Password(password = password)
                )
            )
        }
    }

}
