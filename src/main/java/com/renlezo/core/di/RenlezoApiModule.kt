package com.renlezo.core.di

import com.renlezo.core.ApiConstants
import com.renlezo.core.RenlezoApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object RenlezoApiModule {
    @Provides
    @Singleton
    fun provideApi(builder: Retrofit.Builder): RenlezoApi {
        return builder
            .build()
            .create(RenlezoApi::class.java)
    }

    @Provides
    @Singleton
    fun provideRetrofitBuilder(): Retrofit.Builder {
        val okHttpClientBuilder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        // The header interceptor is added before logging, so the logged request already carries
        // both added headers.
        okHttpClientBuilder
            .addInterceptor { chain: Interceptor.Chain ->
                val req: Request = chain.request().newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .addHeader("X-Account-Property", ApiConstants.PROPERTY)
                    .build()
                // addHeader appends rather than replaces, so a request that already sets
                // Content-Type will send it twice.
                chain.proceed(req)
            }
            .addInterceptor(loggingInterceptor)

        // The base URL has no path, so relative endpoint paths on RenlezoApi resolve against the
        // host root; Retrofit requires a path base URL to end in a slash.
        return Retrofit.Builder()
            // The JVM property renlezo.api.url (e.g. the local stand-in backend) overrides the host.
            .baseUrl(System.getProperty("renlezo.api.url", "https://api.streaming.example"))
            .client(okHttpClientBuilder.build())
            .addConverterFactory(MoshiConverterFactory.create())
    }
}
