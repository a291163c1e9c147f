// Stand-in for the CleverTap SDK's exception for missing permissions (Central serves only its later, AndroidX SDK).
package com.clevertap.android.sdk.exceptions;

public class CleverTapPermissionsNotSatisfied extends Exception {
}
