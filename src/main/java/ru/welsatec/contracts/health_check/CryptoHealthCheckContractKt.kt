package ru.welsatec.contracts.health_check
