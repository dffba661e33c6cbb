/*
 * Describes a followed author, tag or topic; its sealed type carries a numeric id.
 */
package app.follow

data class FollowedItem(
    val type: Type,
    val name: String,
    val key: String,
    val imageUrl: String? = null,
    val canBeDeleted: Boolean = false,
) {
    fun isAuthor() = type == Type.Author2

    companion object {
        /**
         * Placeholder: a Topic2 with blank name and key that cannot be deleted.
         */
        val EMPTY = FollowedItem(Type.Topic2, "", "")
    }

    sealed class Type(val id: Int) {
        object Author2 : Type(0)
        object Tag2 : Type(1)
        object Topic2 : Type(2)
    }
}
