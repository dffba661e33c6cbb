// Stands for com.airbnb.lottie.value.LottieValueCallback under the name com.airbnb.lottie.LottieValueCallback.
package com.airbnb.lottie

typealias LottieValueCallback<T> = com.airbnb.lottie.value.LottieValueCallback<T>
