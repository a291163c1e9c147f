// Stand-in for the CleverTap SDK's exception for missing permissions (no registry here serves the SDK).
package com.clevertap.android.sdk.exceptions;

public class CleverTapPermissionsNotSatisfied extends Exception {
}
