package iit.trustlib.kotlin

/**
 * Доступ к набору ресурсов. Предоставляет [ResourceAccess] для доступа к каждому из них
 */
public interface ResourcesAccess : Iterable<ResourceAccess>
