/*
 * Hilt module in the singleton component that supplies the app's network stack and local storage.
 * The OkHttpClient and the base URL string feed Retrofit, Retrofit creates ApiService, and
 * ApiHelper is bound to ApiHelperImpl. AppDatabase is opened from the application context, and
 * each DAO is taken from it. Most bindings are @Singleton, so each is built once, on first
 * injection.
 */
package com.alrovik.di

import android.content.Context
import com.google.gson.GsonBuilder
import com.alrovik.data.local.dao.CartItemDao
import com.alrovik.data.local.dao.DineInCartItemDao
import com.alrovik.data.local.dao.OrderItemDao
import com.alrovik.data.local.database.AppDatabase
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.RestaurantGallery
import com.alrovik.data.network.ApiEndPoints
import com.alrovik.data.network.ApiHelper
import com.alrovik.data.network.ApiHelperImpl
import com.alrovik.data.network.ApiService
import com.alrovik.data.network.NetworkInterceptor
import com.ubsidi_partner.data.network.ConnectivityInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Not part of the graph: a mutable list held on the module object, so every reader in the
     * process shares the same instance.
     */
    var restaurantGallery: ArrayList<RestaurantGallery> = arrayListOf()

    /**
     * Unscoped and unqualified, so any plain String injected from this component receives this
     * URL; the singleton Retrofit reads it once, when it is first built.
     */
    @Provides
    fun provideBaseUrl(): String = ApiEndPoints.BASE_URL_RMS()

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, BASE_URL: String): Retrofit = Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
        .baseUrl(BASE_URL)
        .client(okHttpClient)
        .build()

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService =
        retrofit.create(ApiService::class.java)

    @Provides
    @Singleton
    fun provideApiHelper(apiHelper: ApiHelperImpl): ApiHelper = apiHelper

    @Provides
    fun provideDatabase(@ApplicationContext appContext: Context): AppDatabase {
        return AppDatabase.getDatabase(appContext)
    }

    @Provides
    @Singleton
    fun provideOrderItemDao(appDatabase: AppDatabase): OrderItemDao = appDatabase.orderItemDao()

    @Provides
    @Singleton
    fun provideDineinCartItemDao(appDatabase: AppDatabase): DineInCartItemDao = appDatabase.dineinCartItemDao()

    @Provides
    @Singleton
    fun provideCartDao(appDatabase: AppDatabase): CartItemDao = appDatabase.cartDao()

    @Provides
    @Singleton
    fun providePreferences(@ApplicationContext appContext: Context) = MyPreferences(appContext)

    @Provides
    @Singleton
    fun provideOkHttpClientWithTokens(): OkHttpClient {
        // Application interceptors run in the order added: logging, then NetworkInterceptor, then
        // ConnectivityInterceptor. Connecting may take 10 s, and callTimeout caps the whole call
        // at 60 s even when reads and writes each stay under their own 60 s limits.
        val loggingInterceptor = HttpLoggingInterceptor()
        // NONE: the interceptor writes no headers or bodies to the log.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        return OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .callTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(NetworkInterceptor())
            .addInterceptor(ConnectivityInterceptor())
            .build()
    }
}
