/*
 * Wraps two chat calls on the injected ApiHelper as LiveData streams that run on the IO
 * dispatcher. One stream fetches all messages for a parameter map. The other sends one message
 * with an optional image attachment. Each stream first emits a loading Resource, then runs the
 * call through getResult and turns its status into a loading, success or error Resource carrying
 * the data, message and code. The liveData builder starts its block only when the LiveData gains
 * an active observer, so nothing is requested before that.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Message
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class RestaurantChatRepo @Inject constructor(
    val apiHelper: ApiHelper
) : BaseRepo(apiHelper) {

    fun callGetAllMessages(params: HashMap<String, String>): LiveData<Resource<ArrayList<Message>>> =liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            // The status, data, message and code of this result are the only inputs to the
            // emission that follows the first loading one.
            val result = getResult { apiHelper.callGetAllMessages(params) }
            when (result.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {
                    emit(Resource.success(result.data))
                }
                else -> {
                    // Any status other than LOADING or SUCCESS ends up here, and the same message
                    // is both logged and passed on with the data and code.
                    Log.e("callGetAllMessages", "callGetAllMessages " + result.message.toNonNullString())
                    emit(Resource.error(result.message.toNonNullString(),result.data,result.code))
                }
            }
        } catch (e: Exception) {
            // An exception is only printed, and observers get no further value after it.
            e.printStackTrace()
        }

    }

    fun callSendMessages(customer_id:String,order_id:String,restaurant_id:String,admin:String,message:String?,is_attach:String,status:String,attach:File?): LiveData<Resource<Message>> =
        liveData(Dispatchers.IO) {
            try {
                // The part is built before loading is emitted; when attach is null it stays null
                // and null is passed as the file part.
                var multiBodyPart: MultipartBody.Part? = null
                attach?.let {
                    multiBodyPart = MultipartBody.Part.createFormData(
                        "attach",
                        it.name,
                        attach.asRequestBody("image/*".toMediaType())
                    )
                }
                emit(Resource.loading(null))
                val result = getResult {
                    // The text fields become request bodies inside the getResult lambda; message
                    // stays null when absent, while the other fields are always sent.
                    val customerId = customer_id.toRequestBody()
                    val orderId = order_id.toRequestBody()
                    val restaurantId = restaurant_id.toRequestBody()
                    val admin     = admin.toRequestBody()
                    val messageText = message?.toRequestBody()
                    val attachment  = is_attach.toRequestBody()
                    val stat = status.toRequestBody()
                    apiHelper.callSendMessage(customerId,orderId,restaurantId,admin,messageText,attachment,stat,multiBodyPart)
                }
                when (result.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(result.data))
                    }
                    else -> {
                        Log.e("callSendMessages", "callSendMessages " + result.message.toNonNullString())
                        emit(Resource.error(result.message.toNonNullString(),result.data,result.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
}
}
