package ru.obvera.toggle.engine

/**
 * Интерфейс без методов, введен для выполнения валидации на интерфейсы со свойствами
 */
interface ToggleFlags
