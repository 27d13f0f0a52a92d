/*
 * Names the ad providers that can be chosen, plus a DISABLE constant.
 */
package com.quanotra.wdbxhybrid.enum_

enum class AdsProvider {

    ADMOB,
    FACEBOOKBIDDING,
    APPLOVIN,
    IRONSOURCE,
    STARTAPP,
    DISABLE
}
