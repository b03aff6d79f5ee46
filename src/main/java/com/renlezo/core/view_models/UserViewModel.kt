package com.renlezo.core.view_models

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.renlezo.core.models.RenlezoSnackBarData
import com.renlezo.core.models.SnackBarType
import com.renlezo.core.models.User
import com.renlezo.core.models.UserEmailPreference
import com.renlezo.core.repository.UserRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Holds the signed-in user for the UI. The user token is kept in the "renlezo.Shared_Preferences"
 * file under "user_token".
 */
@HiltViewModel
class UserViewModel @Inject constructor(application: Application, private val userRepo: UserRepo) : AndroidViewModel(application) {

    private val context = getApplication<Application>().applicationContext

    private val _user = MutableStateFlow(User())
    val user: StateFlow<User> = _user

    private var loading = MutableStateFlow(false)
    private var loaded = MutableStateFlow(false)

    fun loadUser() {
        // A new load is skipped only while a request is in flight and a user has already been
        // loaded. Any other state starts a fetch.
        if (!loading.value || !loaded.value) {
            loading.value = true
            //get the saved token
            val sharedPreferences: SharedPreferences =
                context.getSharedPreferences("renlezo.Shared_Preferences", Context.MODE_PRIVATE
                )
            val savedUserToken = sharedPreferences.getString("user_token", "")
            viewModelScope.launch {
                try {
                    // HTTP and connection failures are caught here; other failures leave loading
                    // set to true.
                    val user: User = userRepo.loadUser(savedUserToken!!)
                    //update the loading state
                    loading.value = false
                    loaded.value = true
                    //update the user state
                    _user.value = user
                }catch (e: HttpException) {
                    //update the loading state
                    loading.value = false
                    //reset the user state
                    _user.value = User()
                } catch (e: IOException) {
                    loading.value = false
                }
            }
        }
    }

    /**
     * Validates a token by fetching its user. The token is saved and the sheet closed only after
     * that fetch succeeds.
     */
    fun checkUser(userToken: String, closeSheet: () -> Unit, renlezoSnackBarData: RenlezoSnackBarData) {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("renlezo.Shared_Preferences", Context.MODE_PRIVATE)
        val sharedPreferencesEditor = sharedPreferences.edit()
        viewModelScope.launch {

            try {
                val user: User = userRepo.loadUser(userToken)
                //update the user state
                _user.value = user

                //save the user token to shared prefs
                sharedPreferencesEditor.putString("user_token", userToken)
                // commit writes synchronously, so the token is on disk before the sheet closes and
                // before any later loadUser reads it.
                sharedPreferencesEditor.commit()

                closeSheet()

                //show a success snack bar
                renlezoSnackBarData.type = SnackBarType.SUCCESS
                renlezoSnackBarData.multiLine = false
                // The message is two parts joined by "%%": a title, then the body text.
                renlezoSnackBarData.snackbarHostState.showSnackbar(
                    "Success!%%" +
                            "You are signed in"
                )
            }catch (e: HttpException) {
                //TODO - Show an error snack bar
            } catch (e: IOException) {
                // The server could not be reached: nothing changes
            }
        }
    }

    /**
     * The saved token is left in preferences, so a later loadUser call fetches this user again.
     */
    fun signOutUser() {
        //mark the user as not loaded
        loaded.value = false
        //reset the user state to an empty user
        _user.value = User()
    }

    fun editUserEmailPreference(userEmailPreference: UserEmailPreference) {
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("renlezo.Shared_Preferences", Context.MODE_PRIVATE)
        // The request uses the token saved in preferences, not the one held by the current user
        // state.
        val savedUserToken = sharedPreferences.getString("user_token", "")
        viewModelScope.launch {
            try {
                val newPreferences =
                    userRepo.editUserEmailPreferences(userEmailPreference, savedUserToken!!)
                // A new User, so the state flow emits it and its collectors show the new preference.
                _user.value = _user.value.copy(userEmailPreference = newPreferences)
            }catch (e: HttpException) {
                //TODO - Show an error snack bar
            } catch (e: IOException) {
                // The server could not be reached: nothing changes
            }
        }
    }
}
