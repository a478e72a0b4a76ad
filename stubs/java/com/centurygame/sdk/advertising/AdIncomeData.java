// Stand-in for the CG SDK's AdIncomeData: ad income details. The stand-in earns nothing, so none
// are ever sent.
package com.centurygame.sdk.advertising;

public class AdIncomeData {
}
