/*
 * Mutable data holder for one address record with four string fields.
 */
package com.yn.addersslib

/**
 * Every field defaults to an empty string but can be null.
 */
data class AddRessBean(var cityCode: String? = "", var id: String? = "", var name: String? = "", var parentId: String? = "") {

}
