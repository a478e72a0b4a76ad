// Stand-in for the CG SDK's CountryCallingCodeBean. The stand-in has no mobile sign-in, so no
// calling codes are ever listed.
package com.centurygame.sdk.account.bean;

public class CountryCallingCodeBean {
}
