/*
 * Store contract: it accepts SubscriptionIntent and exposes SubscriptionState and
 * SubscriptionEffect.
 */
package com.jaltevio.subscription.ui

import mvi.Mvi

interface SubscriptionStore : Mvi<SubscriptionIntent, SubscriptionState, SubscriptionEffect>
