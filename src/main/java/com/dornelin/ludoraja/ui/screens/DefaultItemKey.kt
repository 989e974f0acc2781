package com.dornelin.ludoraja.ui.screens

// Key used when no explicit item key is given: always null
object DefaultItemKey : (Any?) -> Nothing? {
    /**
     * The Nothing? return type means null is the only possible result.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
