/*
 * The three states a Resource reports: finished, failed or still loading.
 */
package com.quanotra.wdbxhybrid.network

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
