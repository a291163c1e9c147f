// Stand-in for the CleverTap SDK's exception for missing app metadata (no registry here serves the SDK).
package com.clevertap.android.sdk.exceptions;

public class CleverTapMetaDataNotFoundException extends Exception {
}
