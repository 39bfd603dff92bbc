/*
 * Maps the common parcel declarations to Android's Parcelable and the kotlinx parcel annotations.
 */
package com.vanniktech.feature.boardmoney

internal actual typealias CommonParcelable = android.os.Parcelable

internal actual typealias CommonTypeParceler<T> = kotlinx.android.parcel.TypeParceler<T>

internal actual typealias CommonWriteToParcel = kotlinx.android.parcel.WriteWith<kotlinx.android.parcel.RawValueParceler>
