package app.font

class ItemsResponse {
    /**
     * Reading data before it has been assigned throws UninitializedPropertyAccessException.
     */
    @b6.b_2("data")
    lateinit var data: ArrayList<ThumbBgCategory>
        private set
    @b6.b_2("status")
    private var status: Int? = null
}
