/*
 * Holds the current device for the UI and runs device network calls through DeviceRepo. Each
 * public method launches a coroutine in viewModelScope and calls one repository method. On success
 * it publishes the returned Device into one of two state flows: the app's own device, or the web
 * device made by addWeb. loadDevice, signOut, addWeb and claimAuthCode first read the user token
 * from the private shared preferences file, and signOut clears it. HTTP errors show an error
 * snackbar only in signIn and claimAuthCode; every other failure leaves state as it was.
 */
package com.renlezo.core.view_models

import android.app.Application
import android.content.Context
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.renlezo.core.models.AuthCodeVerification
import com.renlezo.core.models.Device
import com.renlezo.core.models.RenlezoSnackBarData
import com.renlezo.core.models.SnackBarType
import com.renlezo.core.parseResponseError
import com.renlezo.core.repository.DeviceRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

@HiltViewModel
class DeviceViewModel @Inject constructor(
    application: Application,
    private val deviceRepo: DeviceRepo
) : AndroidViewModel(application) {

    /**
     * The application context is used so the preferences lookups don't hold an activity.
     */
    private val context = getApplication<Application>().applicationContext

    /**
     * Starts as a default Device() until a request succeeds; signOut puts it back to that value.
     */
    private val _device: MutableStateFlow<Device> = MutableStateFlow(Device())

    val device: StateFlow<Device>
        get() = _device

    /**
     * Kept apart from _device so adding a web device never replaces the app's own device.
     */
    private val _webDevice: MutableStateFlow<Device> = MutableStateFlow(Device())

    val webDevice: StateFlow<Device>
        get() = _webDevice

    fun loadDevice(){
        // The token is read on the calling thread before the coroutine starts, with an
        // empty-string default when the key is absent.
        val sharedPref = context.getSharedPreferences("renlezo.Shared_Preferences", Context.MODE_PRIVATE)
        val userToken = sharedPref.getString("user_token", "")

        viewModelScope.launch {
            try{
                val device = deviceRepo.loadDevice(
                    id = userToken!!
                )
                // HTTP and connection failures are caught. The state is updated only when the
                // request returns a device.
                _device.value = device
            }catch (e: HttpException){
                // request failures are ignored
            } catch (e: IOException) {
                // The server could not be reached: nothing changes
            }
        }
    }

    /**
     * Takes no stored token; the server returns the device that the rest of the class then works
     * with.
     */
    fun signIn(
        email: String,
        type: String,
        userAgent: String,
        renlezoSnackBarData: RenlezoSnackBarData
    ){
        viewModelScope.launch {
            try{
               val device = deviceRepo.signIn(
                    email,
                    type,
                    userAgent
                )
                _device.value = device
            } catch (e: HttpException){
                // Both flags are set on the shared snackbar data before showSnackbar, so the shown
                // snackbar uses this type and layout.
                renlezoSnackBarData.multiLine = true
                renlezoSnackBarData.type = SnackBarType.ERROR
                renlezoSnackBarData.snackbarHostState.showSnackbar(
                    "Error Signing In%%${e.parseResponseError()}"
                )
            } catch (e: IOException) {
                // The server could not be reached: nothing changes
            }
        }
    }

    fun signOut(
        onSuccess: () -> Unit
    ){
        // The editor is taken here, but nothing is written until the server call succeeds.
        val sharedPref = context.getSharedPreferences("renlezo.Shared_Preferences", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        val userToken = sharedPref.getString("user_token", "")

        viewModelScope.launch {
            try{
                deviceRepo.signOut(
                    userToken = userToken!!
                )
                // The token is cleared only after the server confirms sign-out, so a failed
                // request keeps the local session.
                editor.putString("user_token", "")
                editor.apply()
                // Resetting to Device() lets observers of device see the signed-out state.
                _device.value = Device()
                onSuccess()
            }catch (e: HttpException){
                // request failures are ignored
            } catch (e: IOException) {
                // The server could not be reached: nothing changes
            }
        }
    }

    /**
     * Uses the token passed in rather than the stored one, and the returned device replaces
     * _device.
     */
    fun resendVerificationEmail(
        deviceUserToken: String,
        type: String,
        userAgent: String
    ){
        viewModelScope.launch {
            try{
                val device = deviceRepo.resendVerificationEmail(
                    deviceUserToken,
                    type,
                    userAgent
                )
                _device.value = device
            } catch (e: HttpException){
                // request failures are ignored
            } catch (e: IOException) {
                // The server could not be reached: nothing changes
            }
        }
    }

    /**
     * Same flow as resendVerificationEmail, but calls the text variant of the repository.
     */
    fun resendVerificationText(
        deviceUserToken: String,
        type: String,
        userAgent: String
    ){
        viewModelScope.launch {
            try{
                val device = deviceRepo.resendVerificationText(
                    deviceUserToken,
                    type,
                    userAgent
                )
                _device.value = device
            } catch (e: HttpException){
                // request failures are ignored
            } catch (e: IOException) {
                // The server could not be reached: nothing changes
            }
        }
    }

    /**
     * Asks the server for a new device tied to the stored token, then opens a URI built from
     * urlPrefix and that new device's token.
     */
    fun addWeb(uriHandler: UriHandler, urlPrefix: String){
        val sharedPref = context.getSharedPreferences("renlezo.Shared_Preferences", Context.MODE_PRIVATE)
        val userToken = sharedPref.getString("user_token", "")

        viewModelScope.launch {
            try{
                val device = deviceRepo.addWeb(
                    userToken = userToken!!
                )
                _webDevice.value = device
                // For example, urlPrefix "p/" and a returned token "abc" open "p/abc".
                uriHandler.openUri("$urlPrefix${device.userToken}")
            } catch (e: HttpException){
                // request failures are ignored
            } catch (e: IOException) {
                // The server could not be reached: nothing changes
            }
        }
    }

    /**
     * Sends the email and auth code with the stored token, and the reply's activated flag picks
     * the result.
     */
    fun claimAuthCode(
        email: String,
        authCode: String,
        renlezoSnackBarData: RenlezoSnackBarData,
        onSuccess: () -> Unit
    ){
        val sharedPref = context.getSharedPreferences("renlezo.Shared_Preferences", Context.MODE_PRIVATE)
        val userToken = sharedPref.getString("user_token", "")

        viewModelScope.launch {
            try{
               val message = deviceRepo.claimAuthCode(
                    AuthCodeVerification(
                        email,
                        authCode
                    ),
                    userToken!!
                )
                // onSuccess runs only when activated is true, and before the snackbar call, so it
                // doesn't wait on it.
                if (message.activated){
                    onSuccess()
                    renlezoSnackBarData.multiLine = true
                    renlezoSnackBarData.type = SnackBarType.SUCCESS
                    renlezoSnackBarData.snackbarHostState.showSnackbar(
                        "Success%%${message.message}"
                    )

                }else{
                    // An answer that is not activated still returns normally; its message is shown
                    // as an error.
                    renlezoSnackBarData.multiLine = true
                    renlezoSnackBarData.type = SnackBarType.ERROR
                    renlezoSnackBarData.snackbarHostState.showSnackbar(
                        "Error Activating%%${message.message}"
                    )
                }

            } catch (e: HttpException){
                // Server error bodies go through parseResponseError and are shown after the "%%"
                // separator, as in signIn.
                renlezoSnackBarData.multiLine = true
                renlezoSnackBarData.type = SnackBarType.ERROR
                renlezoSnackBarData.snackbarHostState.showSnackbar(
                    "Error Activating%%${e.parseResponseError()}"
                )
            } catch (e: IOException) {
                // The server could not be reached: nothing changes
            }
        }
    }
}
