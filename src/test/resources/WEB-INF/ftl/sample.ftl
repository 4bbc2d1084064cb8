freemarker page
