/*
 * Holds the platform account for the UI. The StateFlow starts with a default Account and is
 * replaced once, when the fetch launched at creation succeeds. Failures leave the default in
 * place.
 */
package com.renlezo.core.data.api.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renlezo.core.data.repository.AccountRepo
import com.renlezo.core.models.Account
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

@HiltViewModel
class AccountViewModel @Inject constructor(
    private val accountRepo: AccountRepo
) : ViewModel() {
    /**
     * Seeding with Account() gives collectors a value before the fetch finishes. Only this class
     * writes it; readers get the read-only view.
     */
    private val _account = MutableStateFlow(Account())
    val account: StateFlow<Account> = _account

    init {
        viewModelScope.launch {
            try{
                val account = accountRepo.getAccount()
                _account.value = account
            } catch (e: HttpException){
                // On HTTP errors the default account is kept
            } catch (e: IOException) {
                // The server could not be reached: nothing changes
            }
        }
    }
}
