/*
 * Empty marker class whose BindingBuildInfo annotation serves the data-binding build.
 */
package com.lanvevan.interior_price;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
