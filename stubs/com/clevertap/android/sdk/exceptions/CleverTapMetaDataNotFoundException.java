// Stand-in for the CleverTap SDK's exception for missing app metadata (Central serves only its later, AndroidX SDK).
package com.clevertap.android.sdk.exceptions;

public class CleverTapMetaDataNotFoundException extends Exception {
}
