/*
 * Checks and saves a username for the signed-in account, and exposes progress as a StateFlow that
 * starts at Register. saveUsername sets a Toast state, then runs the two auth calls in order in
 * viewModelScope and ends in Done or Failed.
 */
package com.jaltevio.auth.ui.username

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.res.StringRes2
import auth.AuthAccountService
import auth.SessionManager2
import com.jaltevio.domain.model.auth.AuthException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import result.Err
import result.Ok

class UsernameViewModel(private val authRepository: AuthAccountService, private val loginRepository: SessionManager2) : ViewModel() {

    sealed class State {
        object Register : State()
        data class Toast(@StringRes val messageRes: Int) : State()
        sealed class Outcome : State() {
            object Done : Outcome()
            data class Failed(val exception: AuthException) : Outcome()
        }
    }

    private val state = MutableStateFlow<State>(State.Register)

    fun states(): Flow<State> = state

    /**
     * If changeNickname returns Err, setNickname is never called and that error becomes Failed;
     * only two Ok results give Done. StateFlow drops a value equal to the current one.
     */
    fun saveUsername(username: String) {
        state.value = State.Toast(StringRes2.sso_username_validating)
        viewModelScope.launch {
            var result = authRepository.changeNickname(username)
            // A free name is then set on the signed-in account.
            if (result is Ok) result = authRepository.setNickname(loginRepository.getToken(), username)
            state.value = when (result) {
                is Ok -> State.Outcome.Done
                is Err -> State.Outcome.Failed(result.error as AuthException)
            }
        }
    }
}
