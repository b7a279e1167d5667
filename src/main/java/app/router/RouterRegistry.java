/*
 * The constructor builds a map from each destination class to its route path the first time the
 * class is used. It loads ARouter's generated root table for the module, then every group table
 * that root lists, and copies each RouteMeta's destination and path into the map. After that,
 * lookups only read the map.
 */
package app.router;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.HashMap;
import java.util.Map;

/**
 * The route path of each routed class, read once from the app's ARouter route tables.
 */
public class RouterRegistry {

    /** The root table ARouter's processor generates for this module ("app"). */
    private static final String ROOT_TABLE = "com.alibaba.android.arouter.routes.ARouter$$Root$$app";

    private static final RouterRegistry INSTANCE = new RouterRegistry();

    private final Map<Class<?>, String> paths = new HashMap<>();

    public static RouterRegistry getInstance() {
        return INSTANCE;
    }

    private RouterRegistry() {
        try {
            // The root table fills this with group name to group-table class; each group table
            // then adds its RouteMeta entries keyed by path.
            Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
            ((IRouteRoot) Class.forName(ROOT_TABLE).newInstance()).loadInto(groups);
            Map<String, RouteMeta> routes = new HashMap<>();
            for (Class<? extends IRouteGroup> group : groups.values()) {
                group.newInstance().loadInto(routes);
            }
            for (RouteMeta route : routes.values()) {
                // If two paths share one destination class, the entry visited last wins, and
                // HashMap iteration order decides which that is.
                paths.put(route.getDestination(), route.getPath());
            }
        } catch (ReflectiveOperationException e) {
            // A missing generated table makes class initialisation fail, so the first getInstance
            // call throws instead of returning an empty registry.
            throw new IllegalStateException("no route table " + ROOT_TABLE, e);
        }
    }

    /** The path the class is routed under, or "" when it has none. */
    public String getRouterPath(Class<?> cls) {
        String path = paths.get(cls);
        return path == null ? "" : path;
    }
}
