/*
 * Collects errors in the order they are added, giving each one the resource manager passed to the
 * constructor.
 */
package feat2;

import java.util.ArrayList;

/**
 * フィーチャー内で発生したエラーの集まり。
 * 追加されたエラーにはリソースマネージャが渡される。
 */
public class FeatErrors{

	private ResourceManager resourceManager;

	private ArrayList errors = new ArrayList();

	public FeatErrors(ResourceManager resourceManager){
		this.resourceManager = resourceManager;
	}

	public void add(FeatError error){
		// Done on add, so every stored error refers to the same manager, even when that manager is
		// null.
		error.setResourceManager(resourceManager);
		errors.add(error);
	}

	public ResourceManager getResourceManager(){
		return resourceManager;
	}

	/**
	 * 追加された順にエラーを返す。
	 */
	public FeatError[] getErrors(){
		return (FeatError[])errors.toArray(new FeatError[errors.size()]);
	}
}
