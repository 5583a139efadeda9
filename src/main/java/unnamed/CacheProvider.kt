/*
 * Keeps one lazily created interaction store, trigger repository and trigger manager, built on
 * first request and reused afterwards. Each getter reads its field, then checks it again inside a
 * lock on the CacheProvider class before constructing, so concurrent first calls build one
 * instance.
 */
package unnamed

import android.content.Context

object CacheProvider {

    private var triggerManager: TriggerManager? = null

    private var triggerRepository: TriggerRepository? = null

    private var interactionStore: InteractionStore? = null

    fun getInteractionStore(context: Context): InteractionStore {
        return interactionStore ?: synchronized(CacheProvider::class.java) {
            (interactionStore ?: InteractionStore(context)).also { interactionStore = it }
        }
    }

    /**
     * Once the repository exists, later context and config arguments are ignored, because only the
     * first call's values reach the constructor.
     */
    fun getTriggerRepository(context: Context, config: SdkConfig): TriggerRepository {
        return triggerRepository ?: synchronized(CacheProvider::class.java) {
            (triggerRepository ?: TriggerRepository(RemoteDataSource(ApiClient()), LocalDataSource(context, config), config))
                .also { triggerRepository = it }
        }
    }

    fun getTriggerManager(context: Context, config: SdkConfig): TriggerManager {
        return triggerManager ?: synchronized(CacheProvider::class.java) {
            (triggerManager ?: TriggerManager(context, config)).also { triggerManager = it }
        }
    }
}
